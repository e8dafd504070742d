/*
 * Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: what the picker may
 * do with a photo. Editing, cropping and rotating are recorded only; this stand-in hands back the picked file.
 */
package cn.finalteam.galleryfinal;

/**
 * The builder fills one FunctionConfig in place, and build() returns that same object, so setter
 * calls made after build() still change it. Unset flags stay false and unset sizes stay 0.
 */
public class FunctionConfig {

    boolean enableCamera;
    boolean enableEdit;
    boolean enableCrop;
    boolean enableRotate;
    boolean cropSquare;
    boolean enablePreview;
    boolean forceCrop;
    int cropWidth;
    int cropHeight;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            config.cropSquare = square;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public Builder setCropWidth(int width) {
            config.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            config.cropHeight = height;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
