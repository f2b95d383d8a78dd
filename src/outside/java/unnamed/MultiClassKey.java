/*
 * Value key over up to three classes. Its equals and hashCode cover all three, with only the third
 * allowed to be null.
 */
package unnamed;

public final class MultiClassKey {
   public Class first;
   public Class second;
   public Class third;

   public MultiClassKey(Class first, Class second, Class third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else {
         if(o != null) {
            Class otherClass = o.getClass();
            // The exact class is compared, so a subclass instance never equals a MultiClassKey.
            // first and second must be non-null, since they are dereferenced here and in hashCode.
            if(MultiClassKey.class == otherClass) {
               MultiClassKey other = (MultiClassKey)o;
               if(!this.first.equals(other.first)) {
                  return false;
               }

               if(!this.second.equals(other.second)) {
                  return false;
               }

               // The third class may be null.
               if(!EqualsUtil.areEqual(this.third, other.third)) {
                  return false;
               }

               return true;
            }
         }

         return false;
      }
   }

   public final int hashCode() {
      int firstHash = this.first.hashCode();
      int secondHash = this.second.hashCode();
      Class thirdClass = this.third;
      int thirdHash;
      if(thirdClass != null) {
         thirdHash = thirdClass.hashCode();
      } else {
         thirdHash = 0;
      }

      // For hashes 1 and 2 with a null third: (1*31+2)*31+0 = 1023.
      return ((firstHash * 31 + secondHash) * 31 + thirdHash);
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("MultiClassKey{first=");
      builder.append(this.first);
      builder.append(", second=");
      builder.append(this.second);
      builder.append("}");
      return builder.toString();
   }

   /**
    * Leaves all three fields null, so first and second must be set before the key is compared or
    * hashed.
    */
   public MultiClassKey() {
   }
}
