package com.jalnolin.lavithememory;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int help=0x7f070001;
        public static final int lavi=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int bi=0x7f040000;
        public static final int ci=0x7f040001;
        public static final int eda=0x7f040002;
        public static final int eda_fail=0x7f040003;
        public static final int ending=0x7f040004;
        public static final int fail=0x7f040005;
        public static final int match_2=0x7f040006;
        public static final int match_bg_fin=0x7f040007;
        public static final int match_ingame=0x7f040008;
        public static final int menu=0x7f040009;
        public static final int racha_dance=0x7f04000a;
        public static final int racha_fail=0x7f04000b;
        public static final int round_result=0x7f04000c;
        public static final int shield_use=0x7f04000d;
        public static final int stage_result=0x7f04000e;
        public static final int touch_2=0x7f04000f;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int application_error=0x7f050001;
    }
}
