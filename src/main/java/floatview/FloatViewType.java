package floatview;

/**
 * The two floating views: the download button and the delete target shown while it is dragged.
 */
public enum FloatViewType {
    DOWNLOAD_FLOAT_VIEW,
    DELETE_FLOAT_VIEW
}
