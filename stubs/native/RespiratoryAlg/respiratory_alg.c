// Stand-in for the respiratory algorithm library libRespiratoryAlg (not served): a thin JNI layer handing each call to nativealg.RespiratoryAlgWork.
#include <jni.h>

static jstring call(JNIEnv *env, const char *method, jstring input) {
    jclass work = (*env)->FindClass(env, "nativealg/RespiratoryAlgWork");
    if (work == NULL) {
        return NULL;
    }
    if (input == NULL) {
        jmethodID m = (*env)->GetStaticMethodID(env, work, method, "()Ljava/lang/String;");
        return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, work, m);
    }
    jmethodID m = (*env)->GetStaticMethodID(env, work, method, "(Ljava/lang/String;)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, work, m, input);
}

JNIEXPORT jstring JNICALL Java_com_study_createrespiratoryalg_jni_RespiratoryAlg_GetAlgVersion(JNIEnv *env, jclass cls) {
    return call(env, "version", NULL);
}

JNIEXPORT jstring JNICALL Java_com_study_createrespiratoryalg_jni_RespiratoryAlg_CalRespAppResultActive(JNIEnv *env, jclass cls, jstring input) {
    return call(env, "active", input);
}

JNIEXPORT jstring JNICALL Java_com_study_createrespiratoryalg_jni_RespiratoryAlg_CalRespAppResultInsense(JNIEnv *env, jclass cls, jstring input) {
    return call(env, "insense", input);
}

JNIEXPORT jstring JNICALL Java_com_study_createrespiratoryalg_jni_RespiratoryAlg_RespAppGetMergeSleepState(JNIEnv *env, jclass cls, jstring input) {
    return call(env, "mergeSleep", input);
}
