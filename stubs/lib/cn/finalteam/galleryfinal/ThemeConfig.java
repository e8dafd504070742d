/*
 * Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: the picker's colours
 * and back icon, as this app sets them.
 */
package cn.finalteam.galleryfinal;

/**
 * As in FunctionConfig, build() hands back the one object that the setters write to, and unset
 * colours and the back icon stay 0.
 */
public class ThemeConfig {

    int titleBarBgColor;
    int titleBarTextColor;
    int fabNornalColor;
    int fabPressedColor;
    int checkSelectedColor;
    int cropControlColor;
    int iconBack;

    public static class Builder {
        private final ThemeConfig config = new ThemeConfig();

        public Builder setTitleBarBgColor(int color) {
            config.titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            config.titleBarTextColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            config.fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            config.fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            config.checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            config.cropControlColor = color;
            return this;
        }

        public Builder setIconBack(int iconBack) {
            config.iconBack = iconBack;
            return this;
        }

        public ThemeConfig build() {
            return config;
        }
    }
}
