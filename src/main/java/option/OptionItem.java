package option;

/**
 * One choice of an option dialog: its id (what is stored and compared with the selected id), the
 * value it stands for, and the texts shown.
 */
public class OptionItem<T> {
    public final int id;
    public final T value;
    public final String label;
    public final String description;

    public OptionItem(int id, T value, String label, String description) {
        this.id = id;
        this.value = value;
        this.label = label;
        this.description = description;
    }
}
