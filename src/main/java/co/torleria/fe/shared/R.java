package co.torleria.fe.shared;

public final class R {
    
    private R() {
    }
    
    public static final class drawable {
        public static int checklist = 2131099748;
        public static int create_report = 2131099769;
        public static int face_record_orange = 2131099770;
        public static int history = 2131099773;
        public static int ic_launcher_foreground = 2131099781;
        public static int ic_logo = 2131099782;
        public static int icon_default = 2131099787;
        public static int leave = 2131099788;
        public static int leave_approval = 2131099789;
        public static int logo_yaza = 2131099792;
        public static int nfc_card = 2131099799;
        public static int nfc_info = 2131099800;
        public static int overtime_in = 2131099819;
        public static int overtime_out = 2131099820;
        public static int patrolcheck = 2131099821;
        public static int pcheck_report = 2131099822;
        public static int presence_in = 2131099824;
        public static int presence_out = 2131099825;
        public static int shift_receive = 2131099832;
        public static int splash_default = 2131099834;
        public static int splash_yaza = 2131099836;
        
        private drawable() {
        }
    }
}
