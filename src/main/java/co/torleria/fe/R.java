package co.torleria.fe;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int admin_web = 2131099735;
        public static int calendarshift = 2131099746;
        public static int checklist = 2131099748;
        public static int checklist_history = 2131099749;
        public static int create_report = 2131099769;
        public static int face_record_orange = 2131099770;
        public static int history = 2131099773;
        public static int ic_launcher_background = 2131099780;
        public static int ic_launcher_foreground = 2131099781;
        public static int ic_logo = 2131099782;
        public static int icon_default = 2131099787;
        public static int leave = 2131099788;
        public static int leave_approval = 2131099789;
        public static int logo_default = 2131099790;
        public static int logo_demoprs = 2131099791;
        public static int logo_yaza = 2131099792;
        public static int nfc_card = 2131099799;
        public static int nfc_info = 2131099800;
        public static int no = 2131099801;
        public static int overtime_in = 2131099819;
        public static int overtime_out = 2131099820;
        public static int patrolcheck = 2131099821;
        public static int pcheck_report = 2131099822;
        public static int presence_in = 2131099824;
        public static int presence_out = 2131099825;
        public static int qr = 2131099827;
        public static int shift_change = 2131099831;
        public static int shift_receive = 2131099832;
        public static int slip_gaji = 2131099833;
        public static int splash_default = 2131099834;
        public static int splash_demoprs = 2131099835;
        public static int splash_yaza = 2131099836;
        public static int terima_shift = 2131099837;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131427328;
        public static int ic_launcher_default = 2131427329;
        public static int ic_launcher_demoprs = 2131427330;
        public static int ic_launcher_round = 2131427331;
        public static int ic_launcher_yaza = 2131427332;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131558432;
        public static int app_name_demoprs = 2131558433;
        public static int app_name_yaza = 2131558434;
        public static int firebase_database_url = 2131558482;
        public static int gcm_defaultSenderId = 2131558495;
        public static int google_api_key = 2131558496;
        public static int google_app_id = 2131558497;
        public static int google_crash_reporting_api_key = 2131558498;
        public static int google_storage_bucket = 2131558499;
        public static int project_id = 2131558583;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_App = 2131624184;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131755008;
    }
}
