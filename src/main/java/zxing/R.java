package zxing;

public final class R {
    public static final class string {
        public static final int app_name = 2131165287;
    }
    public static final class id {
        public static final int decode = 2131427328;
        public static final int decode_failed = 2131427329;
        public static final int decode_succeeded = 2131427330;
        public static final int launch_product_query = 2131427331;
        public static final int quit = 2131427334;
        public static final int restart_preview = 2131427335;
        public static final int return_scan_result = 2131427336;
    }
    public static final class drawable {
        public static final int qr_scanline = 2130838055;
    }
    public static final class color {
        public static final int green = 2131361856;
        public static final int lightgreen = 2131361868;
        public static final int pink = 2131361879;
        public static final int result_view = 2131361882;
        public static final int viewfinder_mask = 2131361896;
    }
}
