/*
 * Builds fifteen text styles once, when the class is initialized. Each comes from the same base
 * style pv2.a through cr2.a, with size, style, weight, letter spacing and line height taken from
 * matching TextStyleDefaults fields. The styles form five groups, Display, Headline, Title, Body
 * and Label, each in Large, Medium and Small. Reading any public field runs the static block
 * first, and that block initializes TextStyleDefaults on its first field access.
 */
package unnamed;

/**
 * Being abstract, the class cannot be instantiated, so callers read the static fields directly.
 */
public abstract class TextStyles {
    /**
     * Each field is final and assigned exactly once in the static block below. The declarations
     * are in alphabetical order, which has no effect on the order of assignment.
     */
    public static final cr2 BodyLarge;
    public static final cr2 BodyMedium;
    public static final cr2 BodySmall;
    public static final cr2 DisplayLarge;
    public static final cr2 DisplayMedium;
    public static final cr2 DisplaySmall;
    public static final cr2 HeadlineLarge;
    public static final cr2 HeadlineMedium;
    public static final cr2 HeadlineSmall;
    public static final cr2 LabelLarge;
    public static final cr2 LabelMedium;
    public static final cr2 LabelSmall;
    public static final cr2 TitleLarge;
    public static final cr2 TitleMedium;
    public static final cr2 TitleSmall;

    static {
        // Read once into a local so that every call below starts from the same base object. If
        // this read or any TextStyleDefaults access throws, the class fails to initialize with
        // ExceptionInInitializerError, and later uses fail with NoClassDefFoundError.
        cr2 baseStyle = pv2.a;
        // Arguments run base, 0L, size, style, weight, letter spacing, line height, null, then the
        // trailing int. For DisplayLarge these are displayLargeSize, displayLargeStyle,
        // displayLargeWeight, displayLargeLetterSpacing and displayLargeLineHeight. The 0L, the
        // null and the trailing constant are identical in every call, so a new style should copy
        // them unchanged.
        DisplayLarge = cr2.a(baseStyle, 0L, TextStyleDefaults.displayLargeSize, TextStyleDefaults.displayLargeStyle, TextStyleDefaults.displayLargeWeight, TextStyleDefaults.displayLargeLetterSpacing, TextStyleDefaults.displayLargeLineHeight, null, 16645977);
        DisplayMedium = cr2.a(baseStyle, 0L, TextStyleDefaults.displayMediumSize, TextStyleDefaults.displayMediumStyle, TextStyleDefaults.displayMediumWeight, TextStyleDefaults.displayMediumLetterSpacing, TextStyleDefaults.displayMediumLineHeight, null, 16645977);
        DisplaySmall = cr2.a(baseStyle, 0L, TextStyleDefaults.displaySmallSize, TextStyleDefaults.displaySmallStyle, TextStyleDefaults.displaySmallWeight, TextStyleDefaults.displaySmallLetterSpacing, TextStyleDefaults.displaySmallLineHeight, null, 16645977);
        // Headline styles repeat the Display pattern; from row to row only the TextStyleDefaults
        // field names change.
        HeadlineLarge = cr2.a(baseStyle, 0L, TextStyleDefaults.headlineLargeSize, TextStyleDefaults.headlineLargeStyle, TextStyleDefaults.headlineLargeWeight, TextStyleDefaults.headlineLargeLetterSpacing, TextStyleDefaults.headlineLargeLineHeight, null, 16645977);
        HeadlineMedium = cr2.a(baseStyle, 0L, TextStyleDefaults.headlineMediumSize, TextStyleDefaults.headlineMediumStyle, TextStyleDefaults.headlineMediumWeight, TextStyleDefaults.headlineMediumLetterSpacing, TextStyleDefaults.headlineMediumLineHeight, null, 16645977);
        HeadlineSmall = cr2.a(baseStyle, 0L, TextStyleDefaults.headlineSmallSize, TextStyleDefaults.headlineSmallStyle, TextStyleDefaults.headlineSmallWeight, TextStyleDefaults.headlineSmallLetterSpacing, TextStyleDefaults.headlineSmallLineHeight, null, 16645977);
        // Title styles follow the same pattern with the title fields of TextStyleDefaults.
        TitleLarge = cr2.a(baseStyle, 0L, TextStyleDefaults.titleLargeSize, TextStyleDefaults.titleLargeStyle, TextStyleDefaults.titleLargeWeight, TextStyleDefaults.titleLargeLetterSpacing, TextStyleDefaults.titleLargeLineHeight, null, 16645977);
        TitleMedium = cr2.a(baseStyle, 0L, TextStyleDefaults.titleMediumSize, TextStyleDefaults.titleMediumStyle, TextStyleDefaults.titleMediumWeight, TextStyleDefaults.titleMediumLetterSpacing, TextStyleDefaults.titleMediumLineHeight, null, 16645977);
        TitleSmall = cr2.a(baseStyle, 0L, TextStyleDefaults.titleSmallSize, TextStyleDefaults.titleSmallStyle, TextStyleDefaults.titleSmallWeight, TextStyleDefaults.titleSmallLetterSpacing, TextStyleDefaults.titleSmallLineHeight, null, 16645977);
        // Body styles follow the same pattern with the body fields of TextStyleDefaults.
        BodyLarge = cr2.a(baseStyle, 0L, TextStyleDefaults.bodyLargeSize, TextStyleDefaults.bodyLargeStyle, TextStyleDefaults.bodyLargeWeight, TextStyleDefaults.bodyLargeLetterSpacing, TextStyleDefaults.bodyLargeLineHeight, null, 16645977);
        BodyMedium = cr2.a(baseStyle, 0L, TextStyleDefaults.bodyMediumSize, TextStyleDefaults.bodyMediumStyle, TextStyleDefaults.bodyMediumWeight, TextStyleDefaults.bodyMediumLetterSpacing, TextStyleDefaults.bodyMediumLineHeight, null, 16645977);
        BodySmall = cr2.a(baseStyle, 0L, TextStyleDefaults.bodySmallSize, TextStyleDefaults.bodySmallStyle, TextStyleDefaults.bodySmallWeight, TextStyleDefaults.bodySmallLetterSpacing, TextStyleDefaults.bodySmallLineHeight, null, 16645977);
        // The order of assignment does not matter, because no style reads another; each depends
        // only on baseStyle and its own defaults.
        LabelLarge = cr2.a(baseStyle, 0L, TextStyleDefaults.labelLargeSize, TextStyleDefaults.labelLargeStyle, TextStyleDefaults.labelLargeWeight, TextStyleDefaults.labelLargeLetterSpacing, TextStyleDefaults.labelLargeLineHeight, null, 16645977);
        LabelMedium = cr2.a(baseStyle, 0L, TextStyleDefaults.labelMediumSize, TextStyleDefaults.labelMediumStyle, TextStyleDefaults.labelMediumWeight, TextStyleDefaults.labelMediumLetterSpacing, TextStyleDefaults.labelMediumLineHeight, null, 16645977);
        LabelSmall = cr2.a(baseStyle, 0L, TextStyleDefaults.labelSmallSize, TextStyleDefaults.labelSmallStyle, TextStyleDefaults.labelSmallWeight, TextStyleDefaults.labelSmallLetterSpacing, TextStyleDefaults.labelSmallLineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style16Size, TextStyleDefaults.style16Style, TextStyleDefaults.style16Weight, TextStyleDefaults.style16LetterSpacing, TextStyleDefaults.style16LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style17Size, TextStyleDefaults.style17Style, TextStyleDefaults.style17Weight, TextStyleDefaults.style17LetterSpacing, TextStyleDefaults.style17LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style18Size, TextStyleDefaults.style18Style, TextStyleDefaults.style18Weight, TextStyleDefaults.style18LetterSpacing, TextStyleDefaults.style18LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style19Size, TextStyleDefaults.style19Style, TextStyleDefaults.style19Weight, TextStyleDefaults.style19LetterSpacing, TextStyleDefaults.style19LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style20Size, TextStyleDefaults.style20Style, TextStyleDefaults.style20Weight, TextStyleDefaults.style20LetterSpacing, TextStyleDefaults.style20LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style21Size, TextStyleDefaults.style21Style, TextStyleDefaults.style21Weight, TextStyleDefaults.style21LetterSpacing, TextStyleDefaults.style21LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style22Size, TextStyleDefaults.style22Style, TextStyleDefaults.style22Weight, TextStyleDefaults.style22LetterSpacing, TextStyleDefaults.style22LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style23Size, TextStyleDefaults.style23Style, TextStyleDefaults.style23Weight, TextStyleDefaults.style23LetterSpacing, TextStyleDefaults.style23LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style24Size, TextStyleDefaults.style24Style, TextStyleDefaults.style24Weight, TextStyleDefaults.style24LetterSpacing, TextStyleDefaults.style24LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style25Size, TextStyleDefaults.style25Style, TextStyleDefaults.style25Weight, TextStyleDefaults.style25LetterSpacing, TextStyleDefaults.style25LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style26Size, TextStyleDefaults.style26Style, TextStyleDefaults.style26Weight, TextStyleDefaults.style26LetterSpacing, TextStyleDefaults.style26LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style27Size, TextStyleDefaults.style27Style, TextStyleDefaults.style27Weight, TextStyleDefaults.style27LetterSpacing, TextStyleDefaults.style27LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style28Size, TextStyleDefaults.style28Style, TextStyleDefaults.style28Weight, TextStyleDefaults.style28LetterSpacing, TextStyleDefaults.style28LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style29Size, TextStyleDefaults.style29Style, TextStyleDefaults.style29Weight, TextStyleDefaults.style29LetterSpacing, TextStyleDefaults.style29LineHeight, null, 16645977);
        cr2.a(baseStyle, 0L, TextStyleDefaults.style30Size, TextStyleDefaults.style30Style, TextStyleDefaults.style30Weight, TextStyleDefaults.style30LetterSpacing, TextStyleDefaults.style30LineHeight, null, 16645977);
    }
}
