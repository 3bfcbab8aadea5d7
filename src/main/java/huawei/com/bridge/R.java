package huawei.com.bridge;

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int tag_image_loader = 2131428043;
    }

    public static final class string {

        private string() {
        }

        public static final int msg_4401 = 2131886490;
        public static final int msg_5100 = 2131886491;
        public static final int msg_5101 = 2131886492;
        public static final int msg_5102 = 2131886493;
        public static final int msg_5103 = 2131886494;
        public static final int msg_5104 = 2131886495;
        public static final int msg_5105 = 2131886496;

        // beta域名
        public static final int url_beta;

        // 生产环境域名
        public static final int url_production;

        static {
            url_beta = 2131886805;
            url_production = 2131886806;
        }
    }
}
