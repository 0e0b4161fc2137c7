/*
 * Runtime type descriptor made of a class plus optional type-parameter and base-type descriptors,
 * compared by structure. equals first tries isMatch, which needs the same class object and equal
 * parameter arrays, and when that fails it searches the base descriptors recursively, depth first.
 */
package com.lorvotor.controls;

public class TypeInfo {
	public Class<?> main;
	public TypeInfo[] typeParameters;
	public TypeInfo[] baseTypeInfos;
	
	public TypeInfo(Class<?> main) {
		this.main = main;
	}

	public TypeInfo(Class<?> main, TypeInfo[] typeParameters) {
		this.main = main;
		this.typeParameters = typeParameters;
	}
	
	public TypeInfo(Class<?> main, TypeInfo[] typeParameters,
			TypeInfo[] baseTypeInfo){
		this.main = main;
		this.typeParameters = typeParameters;
		this.baseTypeInfos = baseTypeInfo;
	}
	
	/**
	 * Two descriptors match when their classes are identical and either neither has parameters or
	 * both have arrays of equal length whose elements are pairwise equal. If only one side has
	 * parameters the result is false, so List<String> against a bare List does not match.
	 */
	public boolean isMatch(TypeInfo other){
		boolean ret = false;
		if(main == other.main){
			if(typeParameters != null || other.typeParameters != null){//one of these are non-null
				if(!(typeParameters == null || other.typeParameters == null)){//neither is null
					if(typeParameters.length == other.typeParameters.length){
						for(int i = 0;i<typeParameters.length;i++){
							if(!typeParameters[i].equals(other.typeParameters[i]))
								return ret;
						}
						ret = true;
					}
				}
			} else{
				ret = true;
			}
		}
		return ret;
	}
	@Override
	public boolean equals(Object o){
		TypeInfo other = (TypeInfo)o;
		boolean ret = (isMatch(other));
		if(!ret && baseTypeInfos != null){//fall back to the base types
			ret = findMatch(baseTypeInfos, other);
		}
		return ret;
	}
	/**
	 * Stops at the first entry that matches, or at the first entry whose own base types match; a
	 * null array yields false.
	 */
	private boolean findMatch(TypeInfo[] toCheck, TypeInfo other){
		boolean matched = false;
		
		if(toCheck != null){
			for(int i = 0;i<toCheck.length;i++){
				if(toCheck[i].isMatch(other)){
					matched = true;
					break;
				} else if (toCheck[i].baseTypeInfos != null){
					matched = findMatch(toCheck[i].baseTypeInfos, other);
					if(matched)
						break;
				}
			}
		}
		return matched;
	}
}
