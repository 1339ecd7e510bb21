/*
 * The only filter kind; VideoClipper.setFilterType accepts it and stores nothing.
 */
package sensetime.senseme.com.effects.filter;

/**
 * 视频滤镜类型
 */
public enum MagicFilterType {
    WARM
}
