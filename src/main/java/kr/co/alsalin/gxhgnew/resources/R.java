package kr.co.alsalin.gxhgnew.resources;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f0d0028;

		public static final int game_view_content_description = 0x7f0d0091;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int icon = 0x7f06012b;

		public static final int ic_stat_ic_notification = 0x7f060126;
	}
}
