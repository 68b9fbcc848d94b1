// Stand-in for RxImagePicker 2.x (com.qingmei2.rximagepicker, not served): the configuration a
// picker-interface method passes to its gallery screen.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {
}
