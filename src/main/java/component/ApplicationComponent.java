package component;

/**
 * Marks the application class as the app's component, the one object that lives as long as the app.
 */
public interface ApplicationComponent {
}
