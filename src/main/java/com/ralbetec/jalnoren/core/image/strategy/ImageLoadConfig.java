package com.ralbetec.jalnoren.core.image.strategy;

/**
 * How to show a loaded image: the picture on failure, the crop (CENTER_CROP or none), as a
 * still bitmap or not.
 */
public class ImageLoadConfig {

    public static final int CENTER_CROP = 1;

    public final int errorResId;
    public final int cropType;
    public final boolean asBitmap;

    private ImageLoadConfig(Builder builder) {
        errorResId = builder.errorResId;
        cropType = builder.cropType;
        asBitmap = builder.asBitmap;
    }

    public static class Builder {
        private int errorResId;
        private int cropType;
        private boolean asBitmap;

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
