package io.realm;

/**
 * Declares get/set pairs for a note record with nine string fields and three boxed Integer fields.
 * Its string fields are title, level1 to level3, actionTitle, actionImage, detail, actionId and
 * action; its Integer fields are groups, times and number.
 */
public interface com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface {
    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$level1();

    void realmSet$level1(String value);

    String realmGet$level2();

    void realmSet$level2(String value);

    String realmGet$level3();

    void realmSet$level3(String value);

    String realmGet$actionTitle();

    void realmSet$actionTitle(String value);

    String realmGet$actionImage();

    void realmSet$actionImage(String value);

    /**
     * groups, times and number are boxed Integer, not int, so they can hold null; unboxing a null
     * result into an int throws NullPointerException.
     */
    Integer realmGet$groups();

    void realmSet$groups(Integer value);

    Integer realmGet$times();

    void realmSet$times(Integer value);

    Integer realmGet$number();

    void realmSet$number(Integer value);

    String realmGet$detail();

    void realmSet$detail(String value);

    /**
     * actionId and action are separate strings, set through their own accessors with no link
     * between them here.
     */
    String realmGet$actionId();

    void realmSet$actionId(String value);

    String realmGet$action();

    void realmSet$action(String value);
}
