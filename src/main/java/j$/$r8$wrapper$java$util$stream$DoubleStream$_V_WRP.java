/*
 * Adapts a java.util.stream.DoubleStream to the j$.util.stream.DoubleStream interface by holding
 * it and forwarding every call. Arguments of j$ functional types are converted to their
 * java.util.function counterparts before forwarding, and results are converted back. Streams go
 * through convert, optionals through Clock$OffsetClock_$$ExternalSynthetic0.convert, and
 * iterators, spliterators and statistics through their own converters. Primitive and array results
 * pass through unchanged. The constructor is private, so instances come only from convert.
 */
package j$;

import j$.time.Clock$OffsetClock_$$ExternalSynthetic0;
import j$.util.DoubleSummaryStatistics;
import j$.util.DoubleSummaryStatisticsConversions;
import j$.util.OptionalDouble;
import j$.util.PrimitiveIterator;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.DoubleBinaryOperator;
import j$.util.function.DoubleConsumer;
import j$.util.function.DoubleFunction;
import j$.util.function.DoublePredicate;
import j$.util.function.DoubleToLongFunction;
import j$.util.function.DoubleUnaryOperator;
import j$.util.function.ObjDoubleConsumer;
import j$.util.function.Supplier;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

public final class $r8$wrapper$java$util$stream$DoubleStream$_V_WRP implements DoubleStream {
    /**
     * The stream every call is forwarded to; it is set once in the constructor.
     */
    final java.util.stream.DoubleStream wrappedValue;

    private $r8$wrapper$java$util$stream$DoubleStream$_V_WRP(java.util.stream.DoubleStream doubleStream) {
        this.wrappedValue = doubleStream;
    }

    /**
     * Null maps to null. If the stream is a $r8$wrapper$java$util$stream$DoubleStream$_WRP, a java
     * stream that itself holds a j$ stream, its held j$ stream is returned, so round trips do not
     * stack adapters. Otherwise a new adapter is made.
     */
    public static DoubleStream convert(java.util.stream.DoubleStream value) {
        if (value == null) {
            return null;
        }
        if (value instanceof $r8$wrapper$java$util$stream$DoubleStream$_WRP) {
            return (($r8$wrapper$java$util$stream$DoubleStream$_WRP) value).wrappedValue;
        }
        return new $r8$wrapper$java$util$stream$DoubleStream$_V_WRP(value);
    }

    @Override
    public final boolean isParallel() {
        return this.wrappedValue.isParallel();
    }

    @Override
    public final PrimitiveIterator.OfDouble iterator() {
        // The java PrimitiveIterator.OfDouble is adapted to the j$ type; obtaining it is a
        // terminal operation on the wrapped stream.
        return $r8$wrapper$java$util$PrimitiveIterator$OfDouble$_V_WRP.convert(this.wrappedValue.iterator());
    }

    @Override
    public final boolean allMatch(DoublePredicate doublePredicate) {
        return this.wrappedValue.allMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override
    public final boolean anyMatch(DoublePredicate doublePredicate) {
        return this.wrappedValue.anyMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override
    public final OptionalDouble average() {
        // The java OptionalDouble result is converted to the j$ OptionalDouble this interface
        // returns; an empty stream gives an empty optional.
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.average());
    }

    @Override
    public final Stream boxed() {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.boxed());
    }

    @Override
    public final void close() {
        // Closing forwards to the wrapped stream, which runs its close handlers, including ones
        // registered through onClose.
        this.wrappedValue.close();
    }

    @Override
    public final Object collect(Supplier supplier, ObjDoubleConsumer objDoubleConsumer, BiConsumer biConsumer) {
        // Each of the three j$ callbacks is converted on its own before the wrapped stream calls
        // them.
        return this.wrappedValue.collect($r8$wrapper$java$util$function$Supplier$_WRP.convert(supplier), $r8$wrapper$java$util$function$ObjDoubleConsumer$_WRP.convert(objDoubleConsumer), $r8$wrapper$java$util$function$BiConsumer$_WRP.convert(biConsumer));
    }

    @Override
    public final long count() {
        return this.wrappedValue.count();
    }

    @Override
    public final DoubleStream distinct() {
        // Intermediate operations re-wrap the returned java stream through convert, so chained
        // calls stay on the j$ interface.
        return convert(this.wrappedValue.distinct());
    }

    @Override
    public final DoubleStream filter(DoublePredicate doublePredicate) {
        return convert(this.wrappedValue.filter($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate)));
    }

    @Override
    public final OptionalDouble findAny() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findAny());
    }

    @Override
    public final OptionalDouble findFirst() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.findFirst());
    }

    @Override
    public final DoubleStream flatMap(DoubleFunction doubleFunction) {
        return convert(this.wrappedValue.flatMap($r8$wrapper$java$util$function$DoubleFunction$_WRP.convert(doubleFunction)));
    }

    @Override
    public final void forEach(DoubleConsumer doubleConsumer) {
        this.wrappedValue.forEach($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer));
    }

    @Override
    public final void forEachOrdered(DoubleConsumer doubleConsumer) {
        this.wrappedValue.forEachOrdered($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer));
    }

    @Override
    public final Spliterator.OfDouble spliterator() {
        return $r8$wrapper$java$util$Spliterator$OfDouble$_V_WRP.convert(this.wrappedValue.spliterator());
    }

    @Override
    public final DoubleStream limit(long j) {
        return convert(this.wrappedValue.limit(j));
    }

    @Override
    public final DoubleStream map(DoubleUnaryOperator doubleUnaryOperator) {
        return convert(this.wrappedValue.map($r8$wrapper$java$util$function$DoubleUnaryOperator$_WRP.convert(doubleUnaryOperator)));
    }

    @Override
    public final IntStream mapToInt($r8$wrapper$java$util$function$DoubleToIntFunction$_V_WRP doubleToIntFunction) {
        // Unlike the other methods, this parameter is already the adapter type, so its
        // wrappedValue is passed straight through; a null function is passed on as null.
        return $r8$wrapper$java$util$stream$IntStream$_V_WRP.convert(this.wrappedValue.mapToInt(doubleToIntFunction == null ? null : doubleToIntFunction.wrappedValue));
    }

    @Override
    public final LongStream mapToLong(DoubleToLongFunction doubleToLongFunction) {
        return $r8$wrapper$java$util$stream$LongStream$_V_WRP.convert(this.wrappedValue.mapToLong($r8$wrapper$java$util$function$DoubleToLongFunction$_WRP.convert(doubleToLongFunction)));
    }

    @Override
    public final Stream mapToObj(DoubleFunction doubleFunction) {
        return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(this.wrappedValue.mapToObj($r8$wrapper$java$util$function$DoubleFunction$_WRP.convert(doubleFunction)));
    }

    @Override
    public final OptionalDouble max() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.max());
    }

    @Override
    public final OptionalDouble min() {
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.min());
    }

    @Override
    public final boolean noneMatch(DoublePredicate doublePredicate) {
        return this.wrappedValue.noneMatch($r8$wrapper$java$util$function$DoublePredicate$_WRP.convert(doublePredicate));
    }

    @Override
    public final j$.util.stream.BaseStream onClose(Runnable runnable) {
        // The result goes through the BaseStream adapter rather than convert, so callers get the
        // j$ BaseStream type, not DoubleStream.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.onClose(runnable));
    }

    @Override
    public final DoubleStream parallel() {
        return convert(this.wrappedValue.parallel());
    }

    @Override
    public final DoubleStream peek(DoubleConsumer doubleConsumer) {
        return convert(this.wrappedValue.peek($r8$wrapper$java$util$function$DoubleConsumer$_WRP.convert(doubleConsumer)));
    }

    @Override
    public final double reduce(double d, DoubleBinaryOperator doubleBinaryOperator) {
        // The identity d is passed unchanged, so over an empty stream reduce(0.0, sum) returns
        // 0.0.
        return this.wrappedValue.reduce(d, $r8$wrapper$java$util$function$DoubleBinaryOperator$_WRP.convert(doubleBinaryOperator));
    }

    @Override
    public final OptionalDouble reduce(DoubleBinaryOperator doubleBinaryOperator) {
        // Without an identity, an empty stream gives an empty j$ OptionalDouble.
        return Clock$OffsetClock_$$ExternalSynthetic0.convert(this.wrappedValue.reduce($r8$wrapper$java$util$function$DoubleBinaryOperator$_WRP.convert(doubleBinaryOperator)));
    }

    @Override
    public final DoubleStream sequential() {
        return convert(this.wrappedValue.sequential());
    }

    @Override
    public final DoubleStream skip(long j) {
        return convert(this.wrappedValue.skip(j));
    }

    @Override
    public final DoubleStream sorted() {
        return convert(this.wrappedValue.sorted());
    }

    @Override
    public final double sum() {
        return this.wrappedValue.sum();
    }

    @Override
    public final DoubleSummaryStatistics summaryStatistics() {
        // The java statistics object is converted to the j$ DoubleSummaryStatistics type by
        // DoubleSummaryStatisticsConversions.
        return DoubleSummaryStatisticsConversions.convert(this.wrappedValue.summaryStatistics());
    }

    @Override
    public final double[] toArray() {
        // A double array needs no conversion and comes straight from the wrapped stream.
        return this.wrappedValue.toArray();
    }

    @Override
    public final j$.util.stream.BaseStream unordered() {
        // Like onClose, this returns through the BaseStream adapter rather than convert.
        return $r8$wrapper$java$util$stream$BaseStream$_V_WRP.convert(this.wrappedValue.unordered());
    }
}
