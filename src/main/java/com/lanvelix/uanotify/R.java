package com.lanvelix.uanotify;

public final class R {
	public static final class mipmap {
		public static final int notify_icon = 2131361796;
	}
	public static final class string {
		public static final int app_name = 2131427359;
	}
	public static final class id {
		public static final int notification_layout_text = 2131165311;
		public static final int notification_layout_title = 2131165312;
		public static final int notification_layout_image = 2131165310;
	}
	public static final class layout {
		public static final int notifylayout = 2131296314;
	}
}
