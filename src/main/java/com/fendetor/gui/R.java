package com.fendetor.gui;

public final class R {
	public static final class anim {
		public static final int anim_pop = 2131034122;
		public static final int anim_pop_right = 2131034123;
		public static final int anim_push = 2131034124;
		public static final int anim_push_right = 2131034125;
	}
	public static final class attr {
		public static final int layout_position = 0x7f010011;
		public static final int layout_fixed = 0x7f010012;
		public static final int columnWidth = 0x7f01011b;
		public static final int rowHeight = 0x7f01011c;
		public static final int rowWidth = 0x7f01011f;
		public static final int columnHeight = 0x7f010120;
		public static final int corner = 0x7f010121;
	}
	public static final class drawable {
		public static final int ui_grid_view_cell_bg = 0x7f02019c;
		public static final int ui_grid_view_cell_color = 0x7f02019d;
		public static final int ui_grid_view_corner_bg = 0x7f02019e;
		public static final int ui_grid_view_row_bg = 0x7f02019f;
		public static final int ui_grid_view_row_bg_thick = 0x7f0201a0;
	}
	public static final class id {
		public static final int title = 0x7f0c000d;
		public static final int simplePad = 0x7f0c0293;
	}
	public static final class layout {
		public static final int grid_item_1 = 0x7f040091;
		public static final int grid_item_column = 0x7f040093;
		public static final int grid_item_column_2 = 0x7f040094;
		public static final int item_row_1 = 0x7f0400a5;
	}
	public static final class string {
		public static final int fixed_msg = 0x7f060134;
	}
	public static final class styleable {
		public static final int[] UIGridView = { 0x7f01011b, 0x7f01011c,
				0x7f01011f, 0x7f010120, 0x7f010121 };
		public static final int UIGridView_columnHeight = 3;
		public static final int UIGridView_columnWidth = 0;
		public static final int UIGridView_corner = 4;
		public static final int UIGridView_rowHeight = 1;
		public static final int UIGridView_rowWidth = 2;
		public static final int[] StackButtonsLayoutParam = { 0x010100b3,
				0x7f010011, 0x7f010012 };
		public static final int StackButtonsLayoutParam_android_layout_gravity = 0;
		public static final int StackButtonsLayoutParam_layout_fixed = 2;
		public static final int StackButtonsLayoutParam_layout_position = 1;
	};
}
