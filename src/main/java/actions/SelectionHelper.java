package actions;

/** Declared by UserDetailV2Activity as a field; nothing sets or reads it. */
public final class SelectionHelper {
}
