package com.huawei.hiresearch.sensor;

/**
 * R 辅助类
 */
public final class R {

    private R() {
    };

    public static final class string {

        public static final int abc_action_bar_home_description_format = 0x7f120002;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f120003;

        public static final int msg_6701 = 0x7f1201ab;
        public static final int msg_6702 = 0x7f1201ac;
        public static final int msg_6703 = 0x7f1201ad;

        private string() {
        }
    }

    public static final class id {
        /**
         * `image loader`(tag)
         */
        public static final int tag_image_loader = 0x7f0b02cb;

        private id() {
        }
    }
}
