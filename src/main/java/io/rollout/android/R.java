package io.rollout.android;

/**
 * Includes subset of auto-generated "R" classes
 */
public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f07034c;
        public static final int activity_vertical_margin = 0x7f07034d;
    }

    public static final class id {
        private id() {}

        public static final int searchView = 0x7f0a0a42;
        public static final int rox_flag_activity_bar_reset_button = 0x7f0a09ee;
        public static final int flagList = 0x7f0a03b3;
        public static final int flagListSubtext = 0x7f0a03b4;
        public static final int flagListText = 0x7f0a03b5;
        public static final int flagValueButton = 0x7f0a03b6;
        public static final int textSeparator = 0x7f0a0b5d;
    }

    public static final class layout {
        private layout() {}

        public static final int flag_list_layout = 0x7f0d018f;
        public static final int flag_row_layout = 0x7f0d0190;
        public static final int flag_separator_layout = 0x7f0d0191;
    }

    public static final class menu {
        private menu() {}

        public static final int rox_flag_activity_menu = 0x7f0e000a;
    }

    public static final class string {
        private string() {}

        public static final int rollout_build = 0x7f12081f;
        public static final int rollout_no_key_defined = 0x7f120820;
    }
}
