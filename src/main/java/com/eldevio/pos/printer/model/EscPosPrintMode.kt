package com.eldevio.pos.printer.model

/**
 * How an ESC/POS printer gets a receipt: as text commands, as one raster image, or as text drawn
 * at print time for printers kept in legacy mode.
 */
enum class EscPosPrintMode {
    TEXT,
    GRAPHICAL,
    TEXT_LEGACY
}
