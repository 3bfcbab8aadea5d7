// Stand-in for the cough algorithm library libPneuCoughAlg (not served): a thin JNI layer that reads the input bean's fields and hands the work to nativealg.PneuCoughAlgWork.
#include <jni.h>

static jclass work(JNIEnv *env) {
    return (*env)->FindClass(env, "nativealg/PneuCoughAlgWork");
}

JNIEXPORT jstring JNICALL Java_com_ixderel_createpneucoughalg_PneuCoughAlg_GetAlgVersion(JNIEnv *env, jclass cls) {
    jclass w = work(env);
    jmethodID m = w == NULL ? NULL : (*env)->GetStaticMethodID(env, w, "version", "()Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, w, m);
}

JNIEXPORT jint JNICALL Java_com_ixderel_createpneucoughalg_PneuCoughAlg_PneuCoughInitial(JNIEnv *env, jclass cls) {
    jclass w = work(env);
    jmethodID m = w == NULL ? NULL : (*env)->GetStaticMethodID(env, w, "init", "()I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, w, m);
}

JNIEXPORT jstring JNICALL Java_com_ixderel_createpneucoughalg_PneuCoughAlg_PneuCoughRun(JNIEnv *env, jclass cls, jobject input) {
    jclass w = work(env);
    jmethodID m = w == NULL ? NULL : (*env)->GetStaticMethodID(env, w, "run", "(IIILjava/util/List;)Ljava/lang/String;");
    if (m == NULL) {
        return NULL;
    }
    jint channel = 0, frequency = 0, dataSize = 0;
    jobject data = NULL;
    if (input != NULL) {
        jclass bean = (*env)->GetObjectClass(env, input);
        channel = (*env)->GetIntField(env, input, (*env)->GetFieldID(env, bean, "channel", "I"));
        frequency = (*env)->GetIntField(env, input, (*env)->GetFieldID(env, bean, "frequency", "I"));
        dataSize = (*env)->GetIntField(env, input, (*env)->GetFieldID(env, bean, "dataSize", "I"));
        data = (*env)->GetObjectField(env, input, (*env)->GetFieldID(env, bean, "coughData", "Ljava/util/List;"));
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, w, m, channel, frequency, dataSize, data);
}
