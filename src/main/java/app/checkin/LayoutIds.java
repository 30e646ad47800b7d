package app.checkin;

/**
 * 资源 ID 常量。
 */
public abstract class LayoutIds {

    /**
     * A hard-coded resource ID, so it does not follow changes to the generated R class.
     */
    public static final int layoutRes = 2131624087;

}
