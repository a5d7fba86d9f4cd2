/*
 * Empty class that only carries Hilt's ComponentTreeDeps annotation.
 */
package com.eldevio.pos;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class SaleOS_ComponentTreeDeps {
}
