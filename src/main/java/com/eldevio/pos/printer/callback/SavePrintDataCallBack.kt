package com.eldevio.pos.printer.callback

/** Told once the first printer has printed a sale, so the sale can be marked as printed. */
interface SavePrintDataCallBack {
    suspend fun savePrintData()
}
