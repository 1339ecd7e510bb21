/*
 * Holds a sticker's type and version strings plus one FaceMorph, which groups a canvas size, a z
 * position and a list of Makeup entries. Every value passes through its setter and getter
 * unchanged.
 */
package sensetime.senseme.com.effects.bean;

import java.util.List;

public class Sticker {
    private String stickerType;
    private String version;
    /**
     * Public as well as reachable through its accessors, and null until set.
     */
    public FaceMorph faceMorph;

    public FaceMorph getFaceMorph() {
        return faceMorph;
    }

    public void setFaceMorph(FaceMorph faceMorph) {
        this.faceMorph = faceMorph;
    }
    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing Sticker, as in sticker.new
     * FaceMorph().
     */
    public class FaceMorph {
        private int[] canvasSize;
        /**
         * Primitive, so it reads 0 when never set, while canvasSize and makeups read null.
         */
        private int zPosition;
        private List<Makeup> makeups;

        public int[] getCanvasSize() {
            return canvasSize;
        }

        public void setCanvasSize(int[] canvasSize) {
            this.canvasSize = canvasSize;
        }

        public List<Makeup> getMakeups() {
            return makeups;
        }

        public void setMakeups(List<Makeup> makeups) {
            this.makeups = makeups;
        }

        public int getzPosition() {
            return zPosition;
        }

        public void setzPosition(int zPosition) {
            this.zPosition = zPosition;
        }
    }
}
