package com.welberel.highway2.app.customview.view.menu.library;

/**
 * 围绕一个FloatingActionButton展开的子按钮菜单。app里只声明了这个类型的字段。
 */
public class FloatingActionMenu {
}
