package eku.framework;

public final class R
{
    public static final class color
    {
        public static final int green         = 0x7f0a0040;
        public static final int lightgreen    = 0x7f0a004c;
        public static final int pink          = 0x7f0a0057;
        public static final int result_view   = 0x7f0a005a;
        public static final int viewfinder_mask = 0x7f0a0068;
    }

    public static final class drawable
    {
        public static final int ic_global_back_icon = 0x7f020142;
        public static final int ic_point_24   = 0x7f020151;
        public static final int qr_scanline   = 0x7f020227;
    }

    public static final class dimen
    {
        public static final int common_title_height = 0x7f080002;
    }

    public static final class id
    {
        public static final int decode                = 0x7f0b0000;
        public static final int decode_failed         = 0x7f0b0001;
        public static final int decode_succeeded      = 0x7f0b0002;
        public static final int launch_product_query  = 0x7f0b0003;
        public static final int quit                  = 0x7f0b0006;
        public static final int restart_preview       = 0x7f0b0007;
        public static final int return_scan_result    = 0x7f0b0008;
        public static final int common_title_layout   = 0x7f0b00a6;
        public static final int left_layout           = 0x7f0b00a7;
        public static final int left_text             = 0x7f0b00a8;
        public static final int common_title_name     = 0x7f0b00a9;
        public static final int iv_title_line         = 0x7f0b00aa;
        public static final int right_layout          = 0x7f0b00d0;
        public static final int right_text            = 0x7f0b00d1;
        public static final int right_text_point      = 0x7f0b00d2;
    }

    public static final class layout
    {
        public static final int layout_title = 0x7f040093;
    }

    public static final class string
    {
        public static final int app_name = 0x7f070067;
    }
}
