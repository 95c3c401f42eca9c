/*
 * Holds integer resource identifiers as public static final constants, grouped into nested holder
 * classes by kind: attributes, booleans, colors, dimensions, drawables, layouts, strings, XML,
 * view ids and raw files. The outer class and every holder are final and have private
 * constructors, so no instance is ever created and the constants are read only as static fields.
 * Some of these values also appear as plain literals elsewhere: ActivityWebViewBinding looks up
 * the three ViewIds values and inflates the activity_web_view layout by number.
 */
package com.obnenor.advertizer;

/**
 * Contains classes shared with application resources.
 */
public final class AppResources {
    private AppResources() {
    }
    
    public static final class attr{
        private attr() {
        }
        public static final int gdprDialogButtonStyle = 2130969223;
    }
    
    public static final class bool {
        private bool() {
        }
        public static final int isTablet = 2131034119;
    }
    
    public static final class color{
        private color() {
        }
        public static final int oliveButton = 2131100641;
        public static final int white = 2131100739;
    }
    
    public static final class dimen{
        private dimen() {
        }
        public static final int animation_width = 2131165274;
        public static final int dialog_padding = 2131165485;
        public static final int dialog_padding_bottom = 2131165486;
        public static final int dialog_padding_fixed = 2131165487;
        public static final int dialog_padding_horizontal = 2131165488;
        public static final int dialog_padding_top = 2131165489;
        public static final int dialog_text_width = 2131165544;
    }
    
    public static final class drawable{
        private drawable() {
        }
        public static final int base = 2131230948;
        public static final int dialog_bg = 2131231268;
    }
    
    public static final class layout{
        private layout() {
        }
        /**
         * ActivityWebViewBinding.inflate passes this same number as a literal, so changing one
         * without the other breaks that binding.
         */
        public static final int activity_web_view = 2131558433;
    }
    
    public static final class string{
        private string() {
        }
        public static final int app_name = 2131951739;
        public static final int applovin_sdk_key = 2131951753;
        public static final int gdpr_dialog_accept = 2131952189;
        public static final int gdpr_dialog_body = 2131952190;
        public static final int gdpr_dialog_more = 2131952192;
        public static final int gdpr_dialog_welcome = 2131952194;
    }
    
    public static final class xml{
        private xml() {
        }

        public static final int network_security_config = 2132148231;
    }
    public static final class ViewIds {
        private ViewIds(){}

        /**
         * Matches the first id ActivityWebViewBinding.bind looks up; pbLoading and webView below
         * match its second and third lookups.
         */
        public static final int closeBtn = 2131362152;
        public static final int pbLoading = 2131363282;
        public static final int webView = 2131363807;
    }

    public static final class raw{
        private raw() {
        }

        public static final int keep_mintegral = 2131886088;

        public static final int keep_pungle = 2131886089;
    }
}
