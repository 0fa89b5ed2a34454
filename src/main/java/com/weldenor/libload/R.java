package com.weldenor.libload;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		// custom attributes
		public static final int delay = 0x7f030065;
		public static final int loadingText = 0x7f0300ce;
		public static final int loadingTextAppearance = 0x7f0300cf;
	}

	public static final class color {
		private color() {}

		public static final int dialog_bg = 0x7f05002a;
		public static final int shadow = 0x7f050053;
		public static final int view_bg = 0x7f05005d;
		
		public static final int circle = 0x7f050026;
		public static final int rect = 0x7f05004c;
		public static final int triangle = 0x7f05005c;
	}

	public static final class drawable {
		private drawable() {}

		public static final int shadow = 0x7f070073;
	}

	public static final class id {
		private id() {}

		public static final int indication = 0x7f08003f;
		public static final int promptTV = 0x7f080058;
		public static final int shapeLoadingView = 0x7f08006c;
	}

	public static final class layout {
		private layout() {}

		public static final int view_load = 0x7f0a0031;
	}

	public static final class string {
		private string() {}

		public static final int app_name = 0x7f0d001f;
	}

	public static final class style {
		private style() {}

		public static final int custom_dialog = 0x7f0e0170;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] LoadingView = { 
			0x7f030065, 0x7f0300ce, 0x7f0300cf
		};
		public static final int LoadingView_delay = 0;
		public static final int LoadingView_loadingText = 1;
		public static final int LoadingView_loadingTextAppearance = 2;
	}
}
