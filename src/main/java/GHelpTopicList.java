public class GHelpTopicList extends GLabelList
{
public GHelpTopicList()
{
   super();

} // Constructor

// Deletes the tail node.
public void chop()
{
   if( dim == 0 )
   {
      return;
   }
   if( dim == 1 )
   {
      flush();
      return;
   }

   tail = tail.getPrev();
   tail.setNext( null );
   dim--;

} // GHelpTopicList.chop

} // class GHelpTopicList
