package com.dalvevio.superapp.ControlModule.feeder;

import com.dalvevio.superapp.CommonModule.BaseFishControlActivity;

/**
 * 喂食机设置画面；其它画面只用它的设置项 Item
 */
public abstract class FishSettingActivity extends BaseFishControlActivity {

    /**
     * One row of a feeder settings list (list_item_senior): an optional picture, the title, a
     * value on the right, then an arrow or (type 2) an on/off switch.
     */
    public static class Item {
        /**
         * picResId, switchResId and contentResId are resource ids, so 0 means "no resource".
         */
        public int picResId;
        public int switchResId;
        public int contentResId;
        public boolean showPic;
        public boolean showArrow;
        public boolean showSwitch;
        /**
         * Starts empty rather than null, so the value can be shown as it is.
         */
        public String rightString = "";
        /**
         * Defaults to 1, the arrow row; 2 selects the switch row.
         */
        private int type = 1;

        public Item(int picResId, int switchResId, int contentResId, boolean showPic, boolean showArrow,
                    boolean showSwitch) {
            this.picResId = picResId;
            this.switchResId = switchResId;
            this.contentResId = contentResId;
            this.showPic = showPic;
            this.showArrow = showArrow;
            this.showSwitch = showSwitch;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
