package io.realm;

/**
 * Declares get/set pairs for the 29 fields of a recommended item. These are eighteen strings
 * (texts, image and icon links, action, playUrl, display mode, tag and beginDate), four ints, one
 * boolean, two floats and four doubles. Realm reads and writes each field through its own
 * realmGet$/realmSet$ method, so a field added to the model needs a matching pair here.
 */
public interface com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String value);

    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$icon();

    void realmSet$icon(String value);

    String realmGet$image();

    void realmSet$image(String value);

    String realmGet$iconTitle();

    void realmSet$iconTitle(String value);

    String realmGet$iconAction();

    void realmSet$iconAction(String value);

    String realmGet$iconActionId();

    void realmSet$iconActionId(String value);

    String realmGet$subTitle();

    void realmSet$subTitle(String value);

    String realmGet$subTitle2();

    void realmSet$subTitle2(String value);

    /**
     * likeCount and commentCount are ints, while the star values below are floats, so rating
     * arithmetic must not assume integer steps.
     */
    int realmGet$likeCount();

    void realmSet$likeCount(int value);

    int realmGet$commentCount();

    void realmSet$commentCount(int value);

    /**
     * likeClicked is a plain boolean beside the int likeCount; these accessors do not change the
     * count when the flag changes.
     */
    boolean realmGet$likeClicked();

    void realmSet$likeClicked(boolean value);

    /**
     * addedStar and starCount are the only float fields; all other fractional values in this model
     * are doubles.
     */
    float realmGet$addedStar();

    void realmSet$addedStar(float value);

    float realmGet$starCount();

    void realmSet$starCount(float value);

    String realmGet$detail();

    void realmSet$detail(String value);

    /**
     * Colours are stored as ints and font sizes as doubles. Spelling is case-sensitive: the colour
     * accessor is subTitleColor but the font-size one is subtitleFontSize.
     */
    int realmGet$titleColor();

    void realmSet$titleColor(int value);

    double realmGet$titleFontSize();

    void realmSet$titleFontSize(double value);

    int realmGet$subTitleColor();

    void realmSet$subTitleColor(int value);

    double realmGet$subtitleFontSize();

    void realmSet$subtitleFontSize(double value);

    String realmGet$action();

    void realmSet$action(String value);

    String realmGet$playUrl();

    void realmSet$playUrl(String value);

    String realmGet$smallImage1();

    void realmSet$smallImage1(String value);

    String realmGet$smallImage2();

    void realmSet$smallImage2(String value);

    String realmGet$smallImage3();

    void realmSet$smallImage3(String value);

    String realmGet$displayMode();

    void realmSet$displayMode(String value);

    String realmGet$tag();

    void realmSet$tag(String value);

    /**
     * beginDate is stored as a String, not a numeric or date type, so any date comparison needs
     * parsing first.
     */
    String realmGet$beginDate();

    void realmSet$beginDate(String value);

    /**
     * heights and imageHeight are both doubles and are set separately; neither accessor derives
     * one from the other.
     */
    double realmGet$heights();

    void realmSet$heights(double value);

    double realmGet$imageHeight();

    void realmSet$imageHeight(double value);
}
