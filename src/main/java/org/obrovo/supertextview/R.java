package org.obrovo.supertextview;

public final class R {

	public static final class string {
		public static final int app_name = 2131165287;
	}

	public static final class attr {

		public static final int st_marginLeft = 2130772028;

		public static final int st_marginRight = 2130772029;

		public static final int st_error_image = 2130772030;

		public static final int st_replaceholder_image = 2130772031;

	}

	public static final class styleable {

		public static final int[] SuperTextView = { 2130772028, 2130772029,
				2130772030, 2130772031 };

		public static final int SuperTextView_st_marginLeft = 0;

		public static final int SuperTextView_st_marginRight = 1;

		public static final int SuperTextView_st_error_image = 2;

		public static final int SuperTextView_st_replaceholder_image = 3;
	}

}
