/*
 * Base of a multicast delegate scheme. A delegate is either a single target, whose member list is
 * empty, or a combination whose list holds the single delegates it was built from. combine and
 * remove first settle null operands, then dispatch to the first operand's combineCore or
 * removeCore, which typed subclasses override; the base versions return null. Those overrides use
 * combineLists and removeLists to fill a new delegate's list, and removeLists matches members
 * through equals.
 */
package com.lorvotor.controls;

import java.util.ArrayList;
import java.util.List;

public class FunctionDelegate
{

	/**
	 * Empty for a single delegate; combineLists and removeLists use that emptiness to decide
	 * whether to add the delegate itself or its members.
	 */
	private List<FunctionDelegate> _delegateList = new ArrayList<FunctionDelegate>();
	
	public FunctionDelegate(Object target, String targetMethod)
	{
		this._target = target;
		this._targetMethod = targetMethod;
	}
	
	public FunctionDelegate()
	{
		this._target = null;
		this._targetMethod = null;		
	}
	
	private Object _target;
	private String _targetMethod;
	
	@Override
	public boolean equals(Object otherDelegate)
	{
		boolean ret = false;
		if (otherDelegate != null && otherDelegate instanceof FunctionDelegate)
		{
			FunctionDelegate del = (FunctionDelegate)otherDelegate;
			// Both fields are compared with ==, so equality needs the same target object and the
			// same method-name reference.
			if (this._target == del._target && this._targetMethod == del._targetMethod)
			{
				// With no method name, as for delegates made by the no-argument constructor,
				// equality falls back to the runtime class, so two instances of one anonymous
				// class compare equal.
				ret = this._targetMethod == null ? this.getClass().equals(del.getClass()) : true;
			}
		}
		return ret;
	}
	
	/**
	 * Null acts as an empty delegate: two nulls give null, one null gives the other operand
	 * unchanged, and only two non-null operands reach del1.combineCore.
	 */
	public static <T extends FunctionDelegate> T combine(T del1, T del2)
	{
		T ret = null;
		if (del1 == null && del2 == null)
		{
			ret = null;
		}
		else if (del1 != null)
		{
			if (del2 == null)
			{
				ret = del1;
			}
			else
			{
				ret = (T)del1.combineCore(del1, del2);
			}
		}
		else
		{
			ret = del2;
		}
		return ret;
	}
	
	/**
	 * Removing from null gives null and removing null gives del1 unchanged; otherwise
	 * del1.removeCore builds the result, which Func__9 turns into null when nothing remains.
	 */
	public static <T extends FunctionDelegate> T remove(T del1, T del2)
	{
		T ret = null;
		if (del1 == null && del2 == null)
		{
			ret = null;
		}
		else if (del1 == null)
		{
			ret = null;
		}
		else if (del2 == null)
		{
			ret = del1;
		}
		else
		{
			ret = (T)del1.removeCore(del1, del2);
		}
		return ret;
	}
	
	/**
	 * The base version returns null; typed subclasses such as Func__9 override this and removeCore
	 * to build the real result.
	 */
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return null;
	}

	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return null;
	}
	
	/**
	 * Returns the live list, not a copy, so items added through it change this delegate.
	 */
	public List<FunctionDelegate> getDelegateList()
	{
		return _delegateList;
	}
	
	/**
	 * Both sources must be non-null. Each one contributes its members if it is combined, or else
	 * itself, with p1's entries placed before p2's.
	 */
	protected static void combineLists(FunctionDelegate target, FunctionDelegate p1, FunctionDelegate p2)
	{
		if (p1.getDelegateList().size() > 0)
		{
			for (int i = 0; i < p1.getDelegateList().size(); i++)
			{				
				target.getDelegateList().add(p1.getDelegateList().get(i));
			}
		}
		else
		{
			target.getDelegateList().add(p1);
		}
		if (p2.getDelegateList().size() > 0)
		{
			for (int i = 0; i < p2.getDelegateList().size(); i++)
			{				
				target.getDelegateList().add(p2.getDelegateList().get(i));
			}
		}
		else
		{
			target.getDelegateList().add(p2);
		}
	}
	
	protected static void removeLists(FunctionDelegate target, FunctionDelegate p1, FunctionDelegate p2)
	{
		if (p1.getDelegateList().size() > 0)
		{
			for (int i = 0; i < p1.getDelegateList().size(); i++)
			{				
				target.getDelegateList().add(p1.getDelegateList().get(i));
			}
		}
		else
		{
			target.getDelegateList().add(p1);
		}
		if (p2.getDelegateList().size() > 0)
		{
			for (int i = 0; i < p2.getDelegateList().size(); i++)
			{		
				// Removes every entry of target equal to the current member of p2. The j--
				// re-checks the same index after remove shifts later entries left, so adjacent
				// duplicates such as [a, a] are both dropped.
				for (int j = 0; j < target.getDelegateList().size(); j++)
				{			
					if (target.getDelegateList().get(j).equals(p2.getDelegateList().get(i)))
					{
						target.getDelegateList().remove(j);
						j--;
					}
				}
			}
		}
		else
		{
			for (int j = 0; j < target.getDelegateList().size(); j++)
			{			
				if (target.getDelegateList().get(j).equals(p2))
				{
					target.getDelegateList().remove(j);
					j--;
				}
			}
		}
	}
}
