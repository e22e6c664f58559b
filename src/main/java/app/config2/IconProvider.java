package app.config2;

/**
 * 图标提供接口
 *
 * 用于提供图标相关信息的接口，包括应用标题、类名、类型和ID等
 */
public interface IconProvider {
    /**
     * 获取包名
     * @return 包名
     */
    public String getPackageName();

    /**
     * 获取应用标题
     * @return 应用标题
     */
    public String getTitle();

    /**
     * 获取类名
     * @return 类名
     */
    public String getClassName();

    /**
     * 获取项目类型
     * @return 项目类型
     */
    public int getItemType();

    /**
     * 获取项目ID
     * @return 项目ID
     */
    public int getItemId();
}
