package language;

/** Told of language changes; set by the application (LocaleHelper.callback). */
public interface LocaleCallback {
}
