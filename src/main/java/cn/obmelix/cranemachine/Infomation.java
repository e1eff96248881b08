package cn.obmelix.cranemachine;

/**
 * Shared display constants.
 */
public class Infomation {
    /**
     * Text colour of the closing (last) item of the profile pickers.
     */
    public static String SexLastSelect = "#999999";
}
