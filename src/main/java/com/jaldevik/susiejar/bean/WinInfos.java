/*
 * Value holder for window metrics: width, height, density and densityDPI. Instances are created
 * through the Builder returned by custom(), and values are stored exactly as given, with no
 * checks.
 */
package com.jaldevik.susiejar.bean;

public class WinInfos {

    private int width;
    private int height;
    /**
     * density is a float and densityDPI an int, so a fractional scale factor is kept exactly while
     * the dpi value is whole.
     */
    private float density;
    private int densityDPI;

    /**
     * Package-private constructor: code in other packages has to go through the Builder.
     */
    WinInfos(int width, int height, float density, int densityDPI){
        this.width = width;
        this.height = height;
        this.density = density;
        this.densityDPI = densityDPI;
    }

    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public float getDensity() {
        return density;
    }
    public int getDensityDPI() {
        return densityDPI;
    }

    @Override
    public String toString() {
        return "WinInfos [width=" + width + ", height=" + height + ", density=" + density + ", densityDPI=" + densityDPI + "]";
    }

    public static Builder custom(){
        return new Builder();
    }

    /**
     * Unset fields stay 0 (0.0f for density), and build() does no validation, so a zero or
     * negative size is passed through unchanged.
     */
    public static class Builder {

        private int width;
        private int height;
        private float density;
        private int densityDPI;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
        public Builder setDensity(float density) {
            this.density = density;
            return this;
        }
        public Builder setDensityDPI(int densityDPI) {
            this.densityDPI = densityDPI;
            return this;
        }

        public WinInfos build(){
            return new WinInfos(width, height, density, densityDPI);
        }
    }
}
