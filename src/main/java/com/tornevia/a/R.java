package com.tornevia.a;

public final class R {
    public static final class attr {}
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }
    public static final class drawable {
        public static final int ic_action_pause = 0x7f020000;
        public static final int ic_action_play = 0x7f020001;
        public static final int ic_action_replay = 0x7f020002;
        public static final int ic_launcher = 0x7f020003;
        public static final int instruction = 0x7f020004;
    }
    public static final class id {
        public static final int button1 = 0x7f070002;
        public static final int image33 = 0x7f070001;
        public static final int radioC1 = 0x7f070005;
        public static final int radioC3 = 0x7f070006;
        public static final int textView1 = 0x7f070000;
        public static final int textView21 = 0x7f070008;
        public static final int textView22 = 0x7f070009;
        public static final int textView5 = 0x7f070004;
        public static final int textView6 = 0x7f070007;
        public static final int textView7 = 0x7f070003;
        public static final int webkit = 0x7f07000a;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int instructionxml = 0x7f030001;
        public static final int physicalxml = 0x7f030002;
    }
    public static final class string {
        public static final int action_settings = 0x7f050002;
        public static final int app_name = 0x7f050000;
        public static final int tornevia_soccer = 0x7f050001;
        public static final int easy = 0x7f050008;
        public static final int hard = 0x7f050009;
        public static final int instruction1 = 0x7f05000c;
        public static final int instructional2 = 0x7f05000d;
        public static final int instructions = 0x7f050003;
        public static final int menuImage = 0x7f05000a;
        public static final int playField = 0x7f05000b;
        public static final int play_options = 0x7f050005;
        public static final int set_competition = 0x7f050006;
        public static final int set_mode = 0x7f050007;
        public static final int table_game = 0x7f050004;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
    }
}
