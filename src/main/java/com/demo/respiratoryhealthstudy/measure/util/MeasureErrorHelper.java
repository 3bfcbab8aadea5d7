/*
 * Builds ready-made ErrorPackage values that describe why a measurement failed. Each one pairs a
 * numeric code with a banner image, a title, a user message and usually an activity to return to.
 * Every factory allocates a new package, so the caller owns the result. Methods with a boolean
 * head parameter choose between a physiological-only retry (code 1,
 * PhysiologicalDataDetectionActivity) and a full retry (code 2, BreatheDetectionActivity). The
 * three predicates at the end read these codes back, so the codes chosen here decide the
 * countdown, disconnect and install handling.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.measure.activity.BreatheDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.activity.PhysiologicalDataDetectionActivity;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;

/**
 * Abstract and holding only static members, so it works as a namespace of factories rather than as
 * something to instantiate.
 */
public abstract class MeasureErrorHelper {
    //音频采集错误
    public static ErrorPackage voice(){
        // Code 0 is one of the two codes for which needCountdown returns true, so this audio
        // failure starts the retry countdown. The message asks for a new recording within 30
        // seconds, and the target returns the user to BreatheDetectionActivity.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(0);
        errorPackage.setBannerImage(R.mipmap.bg_sound_error);
        errorPackage.setWhatHappened("音频数据采集失败");
        errorPackage.setMessage("音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请在30秒内重新录制咳嗽音。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //音频采集错误
    public static ErrorPackage badVoiceForGanged(){
        // Same banner and title as voice, but the message drops the 30-second sentence, and
        // because it goes through forGanged no target activity is set.
        return forGanged(
                R.mipmap.bg_sound_error,
                "音频数据采集失败",
                "音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。"
        );
    }

    //联动场景的通用错误，不设置目标页面
    public static ErrorPackage forGanged(int bannerImage,String title,String message){
        // Shared builder for the ganged variants. The code is fixed at 0 whatever image or text is
        // passed, so needCountdown is true for every package it returns, and no target activity is
        // assigned here.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(0);
        errorPackage.setBannerImage(bannerImage);
        errorPackage.setWhatHappened(title);
        errorPackage.setMessage(message);
        return errorPackage;
    }

    //音频采集错误，有自定义目标页面
    public static ErrorPackage deviceVoice(Class targetActivity){
        // Same content as voice except that the caller chooses where the retry leads; the Class
        // argument is stored as given, with no checks.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(0);
        errorPackage.setBannerImage(R.mipmap.bg_sound_error);
        errorPackage.setWhatHappened("音频数据采集失败");
        errorPackage.setMessage("音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n请在30秒内重新录制咳嗽音。");
        errorPackage.setTargetActivity(targetActivity);
        return errorPackage;
    }

    //生理数据采集错误
    public static ErrorPackage physiological(){
        // Code 1 also counts for needCountdown. The banner is the wear-error image and the retry
        // goes to PhysiologicalDataDetectionActivity.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("生理数据采集失败。请按照测量教程，测量中保持静止。\n请在30秒内重新发起生理数据采集。");
        errorPackage.setTargetActivity(PhysiologicalDataDetectionActivity.class);
        return errorPackage;
    }

    //生理数据采集错误
    public static ErrorPackage physiologicalForGanged(){
        // Unlike physiological, this uses the no-value banner and the wearing-instruction message
        // and sets no target activity; code 1 still makes needCountdown true.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_no_value);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("请如图佩戴且恰好能在表带内侧放入小手指，并在30秒内重测。");
        return errorPackage;
    }
    //音频和生理都错误
    public static ErrorPackage syncError(){
        // Code 2 matches none of needCountdown, disconnectCode or installAppCode, so this combined
        // audio-and-physiological failure takes none of those paths and restarts at
        // BreatheDetectionActivity.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n" +
                "2、生理数据采集失败。请按照测量教程，测量中保持静止。\n" +
                "请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //音频和生理都错误
    public static ErrorPackage badData(){
        // Returns a package with the same code, banner, title, message and target as syncError.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n" +
                "2、生理数据采集失败。请按照测量教程，测量中保持静止。\n" +
                "请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //音频和生理都错误,生理是未检测到
    public static ErrorPackage noValue(){
        // Differs from badData only in the second message item, which adds the instruction to wear
        // the device one finger from the wrist bone.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n" +
                "2、生理数据采集失败。请正确佩戴设备（距离腕骨一指），请按照测量教程，测量中保持静止。\n" +
                "请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //生理未检测到
    public static ErrorPackage deviceNoValue(){
        // Same banner and message as physiologicalForGanged, plus a
        // PhysiologicalDataDetectionActivity target so the countdown-driven retry has somewhere to
        // go.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_no_value);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("请如图佩戴且恰好能在表带内侧放入小手指，并在30秒内重测。");
        errorPackage.setTargetActivity(PhysiologicalDataDetectionActivity.class);
        return errorPackage;
    }

    //算法错误
    public static ErrorPackage algError(){
        // Content matches syncError and badData: code 2 with the combined invalid-data message.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_data_error);
        errorPackage.setWhatHappened("音频数据和生理数据均无效");
        errorPackage.setMessage("1、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声；\n" +
                "2、生理数据采集失败。请按照测量教程，测量中保持静止。\n" +
                "请尝试重新检测。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //设备已断开
    public static ErrorPackage disconnect(){
        // Code 5 is the value disconnectCode tests for, and the target is MainActivity rather than
        // a detection screen.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(5);
        errorPackage.setBannerImage(R.mipmap.bg_state_disconnect);
        errorPackage.setWhatHappened("设备已断连");
        errorPackage.setMessage("设备已断连，请检查设备的连接情况后再次尝试测量。");
        errorPackage.setTargetActivity(MainActivity.class);
        return errorPackage;
    }

    //佩戴错误
    public static ErrorPackage wearError(){
        // Code 1, so the countdown applies. The message asks the user to check how the watch is
        // worn and to re-measure physiological data within 30 seconds.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(1);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("生理数据采集失败");
        errorPackage.setMessage("生理数据采集失败，请检查手表的佩戴情况，并在测量中保持静止，然后在30秒内重新测量一次生理数据。");
        errorPackage.setTargetActivity(PhysiologicalDataDetectionActivity.class);
        return errorPackage;
    }

    //测量取消
    public static ErrorPackage userCancel(){
        // Reuses the wear-error banner but with code 2, so there is no countdown. The message
        // explains that leaving the measurement screen on the watch stops the measurement.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("测量已取消");
        errorPackage.setMessage("当前测量已取消，测量过程中表盘退出测量界面将会停止此次测量，请确保手表或手环当前未启动其他测量功能。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //佩戴姿势错误
    public static ErrorPackage errorWayOfWearing(boolean head){
        ErrorPackage errorPackage = new ErrorPackage();
        // When head is true the result gets code 1, a single-item message with the 30-second
        // sentence, and PhysiologicalDataDetectionActivity. When head is false it gets code 2, a
        // two-item message that also reports the audio failure, and BreatheDetectionActivity. For
        // example, errorWayOfWearing(false) yields code 2, so needCountdown(2) returns false.
        errorPackage.setCode(head ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_error_way_of_wearing);
        errorPackage.setWhatHappened("佩戴姿势错误");
        if(head){
            errorPackage.setMessage("本次测量失败，请保持穿戴屏幕朝上，重新测量。\n" +
                    "请在30秒内重新检测。");
        }else{
            errorPackage.setMessage("1、本次检测失败，请保持穿戴屏幕朝上，重新测量；\n" +
                    "2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n" +
                    "请尝试重新检测。");
        }
        // This ternary must stay in step with the code set above, because code 1 pairs with the
        // physiological screen and code 2 with the breathing screen.
        errorPackage.setTargetActivity(head ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    //佩戴姿势错误
    public static ErrorPackage errorWayOfWearingForGanged() {
        // Ganged form of the head=true message, without the 30-second sentence; forGanged gives it
        // code 0.
        return forGanged(R.mipmap.bg_error_way_of_wearing, "佩戴姿势错误", "本次测量失败，请保持穿戴屏幕朝上，重新测量。");
    }

    //手抖错误
    public static ErrorPackage handMove(boolean head){
        // Same head split as errorWayOfWearing, using the hand-movement banner and one shared
        // title for both branches.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(head ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_hand_move);
        errorPackage.setWhatHappened("测量失败");
        if(head){
            errorPackage.setMessage("本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量。\n" +
                    "请在30秒内重新检测。");
        }else{
            errorPackage.setMessage("1、本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量；\n" +
                    "2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n" +
                    "请尝试重新检测。");
        }
        errorPackage.setTargetActivity(head ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    //手抖错误
    public static ErrorPackage handMoveForGanged(){
        // Built directly instead of through forGanged, so its code is 2 rather than 0. As a result
        // needCountdown returns false for it, unlike badVoiceForGanged or
        // errorWayOfWearingForGanged.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_hand_move);
        errorPackage.setWhatHappened("测量失败");

        errorPackage.setMessage("本次检测失败，检测到您手部有运动，请确保在安静平稳的状态下进行测量。");

        return errorPackage;
    }

    //测量冲突，无法检测
    public static ErrorPackage detectionConflict(boolean head){
        // The conflict case follows the same head pattern: either code 1 with a physiological
        // retry, or code 2 with the audio failure added and a breathing retry.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(head ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_wear_error);
        errorPackage.setWhatHappened("无法测量");
        if(head){
            errorPackage.setMessage("请确认穿戴设备上是否有进行其他测量场景，请关闭其他测量场景后重试。\n" +
                    "请在30秒内重新检测。");
        }else{
            errorPackage.setMessage("1、请确认穿戴设备上是否有进行其他测量场景，请先关闭其他测量场景；\n" +
                    "2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n" +
                    "请尝试重新检测。");
        }
        errorPackage.setTargetActivity(head ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    //测量冲突，无法检测
    public static ErrorPackage detectionConflictForGanged(){
        // Goes through forGanged, so it gets code 0 and no target, even though
        // detectionConflict(true) uses code 1.
        return forGanged(
                R.mipmap.bg_wear_error,
                "无法测量",
                "请确认穿戴设备上是否有进行其他测量场景，请关闭其他测量场景后重试。"
        );
    }

    //未佩戴
    public static ErrorPackage notWear(boolean head){
        // Same head pattern again; both messages tell the user to wear the device one finger from
        // the wrist bone.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(head ? 1 : 2);
        errorPackage.setBannerImage(R.mipmap.bg_not_wear);
        errorPackage.setWhatHappened("未佩戴设备");
        if(head){
            errorPackage.setMessage("您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）。\n" +
                    "请在30秒内重新检测。");
        }else{
            errorPackage.setMessage("1、您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）；\n" +
                    "2、音频数据采集失败。请按照测量教程，在一个安静的环境中，重新深吸气咳嗽2-3声。\n" +
                    "请尝试重新检测。");
        }
        errorPackage.setTargetActivity(head ? PhysiologicalDataDetectionActivity.class : BreatheDetectionActivity.class);
        return errorPackage;
    }

    //未佩戴
    public static ErrorPackage notWearForGanged(){
        // Like handMoveForGanged, this is built directly with code 2, so there is no countdown and
        // no target activity.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_not_wear);
        errorPackage.setWhatHappened("未佩戴设备");
        errorPackage.setMessage("您未佩戴设备，测量中请正确佩戴设备（距离腕骨一指）。");
        return errorPackage;
    }

    //超时
    public static ErrorPackage timeout(){
        // Code 2 with BreatheDetectionActivity, so a timeout restarts the whole measurement
        // without a countdown.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_timeout);
        errorPackage.setWhatHappened("测量超时");
        errorPackage.setMessage("本次测量超时，请重新开始测量。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }

    //手表未安装
    public static ErrorPackage smartDeviceNotInstallApp(){
        // Code 4 is the value installAppCode matches; no target activity is set.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(4);
        errorPackage.setBannerImage(R.mipmap.bg_device_not_install);
        errorPackage.setWhatHappened("设备侧未安装App");
        // The message comes from a string resource, so App.getAppContext() must already return a
        // usable context when this runs.
        errorPackage.setMessage(App.getAppContext().getString(R.string.device_not_install_tip));
        return errorPackage;
    }

    //手表未同意隐私协议
    public static ErrorPackage smartDeviceNotSignAgreement(){
        // Code 2 with a return to BreatheDetectionActivity, telling the user to accept the privacy
        // agreement on the watch first.
        ErrorPackage errorPackage = new ErrorPackage();
        errorPackage.setCode(2);
        errorPackage.setBannerImage(R.mipmap.bg_device_not_sign);
        errorPackage.setWhatHappened("手表未同意隐私协议");
        errorPackage.setMessage("测量失败，请先在手表侧同意隐私协议。");
        errorPackage.setTargetActivity(BreatheDetectionActivity.class);
        return errorPackage;
    }


    //设备侧无法录音
    public static ErrorPackage micCannotUse(){
        // The microphone, activation and open failures all go through forGanged, so each gets code
        // 0 and no target.
        return forGanged(
                R.mipmap.bg_mic_cannot_use,
                "设备侧无法录音",
                "设备侧无法进行录音，请确保已开启录音权限，且没有其他场景正在使用录音。"
        );
    }
    //设备侧APP未激活
    public static ErrorPackage notActive(){
        return forGanged(
                R.mipmap.bg_wear_error,
                "设备侧呼吸健康APP未激活",
                "设备侧呼吸健康APP未激活，请先激活设备侧APP后重新开始测量。"
        );
    }
    //设备打开失败
    public static ErrorPackage openError(){
        // Joins two sentences; the second asks a user who has just started the watch to wait for
        // its system to settle.
        return forGanged(
                R.mipmap.bg_wear_error,
                "设备打开失败",
                "您的设备打开失败，请检测设备后再次尝试。"+
                        "如您刚启动手表，请等待手表系统稳定后，再次重试。"
        );
    }

    /**
     * True only for 5, the code that disconnect sets.
     */
    public static boolean disconnectCode(int code){
        return code == 5;
    }

    /**
     * True only for 4, the code that smartDeviceNotInstallApp sets.
     */
    public static boolean installAppCode(int code){
        return code == 4;
    }


    /**
     * Codes 0 and 1 pass; 2, 4, 5 and any other value fail. For example, physiological() gives 1,
     * so this returns true, while timeout() gives 2, so it returns false.
     */
    public static boolean needCountdown(int code){
        return code == 0|| code == 1;//音频错误或生理错误，都要倒数，让用户可以商讨重试
    }


}
