/*
 * An abstract eight-argument delegate that returns a value. Combining or removing these delegates
 * yields an anonymous subclass that holds a flat list of members. staticCombineCore and
 * staticRemoveCore each build a fresh instance and fill its list through
 * FunctionDelegate.combineLists or removeLists. That instance's invoke then calls every member in
 * list order with the same arguments. Callers reach these helpers through FunctionDelegate.combine
 * and remove, which deal with null operands first.
 */
package com.lorvotor.controls;

abstract class Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> extends FunctionDelegate {

	public Func__9() {
		super();
	}

	public Func__9(Object target, String targetMethod) {
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1,
			FunctionDelegate del2) {
		// The receiver is ignored and only del1 and del2 are used; FunctionDelegate.combine passes
		// del1 both as receiver and as first operand.
		return staticCombineCore(del1, del2);
	}
	
	private static <T1, T2, T3, T4, T5, T6, T7, T8, TResult> FunctionDelegate staticCombineCore(FunctionDelegate del1,
			FunctionDelegate del2) {
		// At run time these casts check only the Func__9 class, because type arguments are erased,
		// so any other FunctionDelegate subclass fails here with ClassCastException.
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> first = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)(del1);
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> second = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)(del2);		
		Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> ret =
		new  Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>() {
			@Override
			public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8) {
				 // Each member's result overwrites the previous one, so for members [f, g] both
				 // run and g's value is returned; with an empty list the result is null.
				 TResult last = null;
				 for (int i = 0; i < getDelegateList().size(); i++)
				 {
					 Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> han = (Func__9)(getDelegateList().get(i));				
					
					 	 last = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
				 }
				 return last;
			 }
		};		
		// Flattens both operands into ret's list, so combining [a, b] with c yields [a, b, c]
		// rather than a nested delegate.
		combineLists(ret, first, second);
		return ret;
	}

	@Override
	public FunctionDelegate removeCore(FunctionDelegate del1,
			FunctionDelegate del2) {
		return staticRemoveCore(del1, del2);
	}
	
	private static <T1, T2, T3, T4, T5, T6, T7, T8, TResult> FunctionDelegate staticRemoveCore(FunctionDelegate del1,
			FunctionDelegate del2) {
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> first = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)(del1);
		final Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> second = (Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>)(del2);		
		Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> ret =
		new  Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult>() {
			@Override
			public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8) {
				 TResult last = null;
				 for (int i = 0; i < getDelegateList().size(); i++)
				 {
					 Func__9<T1, T2, T3, T4, T5, T6, T7, T8, TResult> han = (Func__9)(getDelegateList().get(i));				
					
					 	 last = han.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
				 }
				 return last;
			 }
		};		
		// Copies first's members and then drops every entry equal to second, or to any of second's
		// members, so [a, b, a] minus a leaves [b].
		removeLists(ret, first, second);
		// nothing left after the removal
		if (ret.getDelegateList().size() < 1)
		{
			// An empty result becomes null, the same value combine treats as no delegate, so
			// remove(a, a) returns null.
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Subclasses supply the single target call; the combined instances above override it to run
	 * each member in turn.
	 */
	public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8);
}
