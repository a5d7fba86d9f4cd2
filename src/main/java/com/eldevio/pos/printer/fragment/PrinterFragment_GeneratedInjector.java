package com.eldevio.pos.printer.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_PrinterFragment casts the component to this type to
 * inject PrinterFragment.
 */
@OriginatingElement(
    topLevelClass = PrinterFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PrinterFragment_GeneratedInjector {
  void injectPrinterFragment(PrinterFragment printerFragment);
}
