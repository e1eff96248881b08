/*
 * Holds Glide cache settings: a size of 550,000,000, within int range, and a directory name.
 */
package cn.obmelix.cranemachine.utils;

/**
 * @desc Glide 图片缓存配置类
 */

public class GlideCatchConfig {

    public static final int GLIDE_CATCH_SIZE = 55 * 10000 * 1000;

    public static final String GLIDE_CARCH_DIR = "image_catch";
}
