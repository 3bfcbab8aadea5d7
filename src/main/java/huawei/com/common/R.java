package huawei.com.common;

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int tag_image_loader = 2131428043;
    }
}
