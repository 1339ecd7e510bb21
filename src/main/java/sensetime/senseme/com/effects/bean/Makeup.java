/*
 * Plain mutable holder for one makeup entry: an image path with its scale and position, a tag, an
 * enable flag and trigger settings. It is read and written only through paired getters and
 * setters, with no checks or other logic.
 */
package sensetime.senseme.com.effects.bean;

public class Makeup {
    private boolean enable;
    private String imagePath;
    /**
     * The boxed Integer fields (scale and trigger delay, loop and type) stay null until set, so
     * callers must check before unboxing them; the two booleans default to false.
     */
    private Integer imageScale;
    private int[] position;
    private String tag;
    private Integer triggerDelay;
    private Integer triggerLoop;
    private boolean triggerStop;
    private Integer triggerType;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getImageScale() {
        return imageScale;
    }

    public void setImageScale(Integer imageScale) {
        this.imageScale = imageScale;
    }

    public int[] getPosition() {
        return position;
    }

    public void setPosition(int[] position) {
        // The array is stored and returned as the same reference, so changes made through either
        // end show up here.
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getTriggerDelay() {
        return triggerDelay;
    }

    public void setTriggerDelay(Integer triggerDelay) {
        this.triggerDelay = triggerDelay;
    }

    public Integer getTriggerLoop() {
        return triggerLoop;
    }

    public void setTriggerLoop(Integer triggerLoop) {
        this.triggerLoop = triggerLoop;
    }

    public boolean isTriggerStop() {
        return triggerStop;
    }

    public void setTriggerStop(boolean triggerStop) {
        this.triggerStop = triggerStop;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }
}
