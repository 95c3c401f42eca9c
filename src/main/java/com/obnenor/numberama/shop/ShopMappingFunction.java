/*
 * Adapts a UnaryFunction to the Mapper interface, with kind choosing between the view model's
 * mapping helper and a checked invocation.
 */
package com.obnenor.numberama.shop;

import app.util.FunctionInvoker;

import app.mapper.Mapper;
import lambdas.UnaryFunction;

public final class ShopMappingFunction implements Mapper
{
	public final int kind;
	public final UnaryFunction target;

	public ShopMappingFunction(UnaryFunction function1, int i)
	{
		this.kind = i;
		this.target = function1;
	}

	@Override
	public final Object apply(Object obj)
	{
		switch (kind) {
			case 0:
				return ShopViewModel.applyMapping(obj, this.target);
			default:
				// Any nonzero kind calls target on obj through FunctionInvoker and casts the
				// result to Boolean.
				return (Boolean) FunctionInvoker.invokeChecked(this.target, "$tmp0", obj, "p0", obj);
		}
	}
}
