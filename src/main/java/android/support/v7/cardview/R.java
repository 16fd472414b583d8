package android.support.v7.cardview;

public final class R {
	public R() {
	}

	public static final class style {
		public static final int CardView;
		public static final int CardView_Dark = 2131362002;
		public static final int CardView_Light = 2131362003;
		public static final int Base_CardView = 2131361962;

	static {
			CardView = 2131361948;
		}
	}

	public static final class dimen {
		public static final int cardview_compat_inset_shadow;
		public static final int cardview_default_elevation = 2131296348;
		public static final int cardview_default_radius = 2131296349;

	static {
			cardview_compat_inset_shadow = 2131296347;
		}
	}

	public static final class color {
		public static final int cardview_dark_background;
		public static final int cardview_light_background;
		public static final int cardview_shadow_end_color;
		public static final int cardview_shadow_start_color;

	static {
			cardview_dark_background = 2131492892;
			cardview_light_background = 2131492893;
			cardview_shadow_end_color = 2131492894;
			cardview_shadow_start_color = 2131492895;
		}
	}

	public static final class styleable {
		public static final int[] CardView;
		public static final int CardView_android_minHeight = 1;
		public static final int CardView_android_minWidth = 0;
		public static final int CardView_cardBackgroundColor = 2;
		public static final int CardView_cardCornerRadius = 3;
		public static final int CardView_cardElevation = 4;
		public static final int CardView_cardMaxElevation = 5;
		public static final int CardView_cardPreventCornerOverlap = 7;
		public static final int CardView_cardUseCompatPadding = 6;
		public static final int CardView_contentPadding = 8;
		public static final int CardView_contentPaddingBottom = 12;
		public static final int CardView_contentPaddingLeft = 9;
		public static final int CardView_contentPaddingRight = 10;
		public static final int CardView_contentPaddingTop = 11;

	static {
			CardView = new int[]{android.R.attr.minWidth,
					android.R.attr.minHeight, 2130772146, 2130772147,
					2130772148, 2130772149, 2130772150, 2130772151,
					2130772152, 2130772153, 2130772154, 2130772155,
					2130772156};
		}
	}
}
