package garbevik.carhorn;

/**
 * One entry of the app feed. Splash fills it from the feed and Gson saves and loads it by its
 * fields.
 */
public class AppItem {
	String name;
	// Holds the feed's app link, which is opened as a URI.
	String packageName;
	String category;
	String iconUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
