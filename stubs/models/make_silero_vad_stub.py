#!/usr/bin/env python3
"""Stand-in Silero VAD model (the real silero_vad.onnx can't be had here).

Writes an ONNX model with Silero VAD's inputs and outputs -- input float[1,N], state float[2,1,128],
sr int64[1] -> output float[1,1], stateN float[2,1,128] -- whose speech probability is a logistic of
the window's log mean energy (0.5 at about -40 dBFS), and which passes the state through unchanged.
Plain protobuf encoding, no onnx package needed.
Usage: make_silero_vad_stub.py OUT.onnx
"""
import struct
import sys


def varint(n):
    out = b""
    while True:
        b = n & 0x7F
        n >>= 7
        if n:
            out += bytes([b | 0x80])
        else:
            return out + bytes([b])


def field(num, wire, payload):
    key = varint((num << 3) | wire)
    if wire == 0:
        return key + varint(payload)
    return key + varint(len(payload)) + payload


def s(num, text):
    return field(num, 2, text.encode())


def m(num, msg):
    return field(num, 2, msg)


def node(op, inputs, outputs, attrs=b""):
    body = b"".join(s(1, i) for i in inputs) + b"".join(s(2, o) for o in outputs)
    return body + s(3, outputs[0] + "_node") + s(4, op) + attrs


def attr_ints(name, values):
    # AttributeProto: name=1, ints=8, type=20 (INTS=7)
    return m(5, s(1, name) + b"".join(field(8, 0, v) for v in values) + field(20, 0, 7))


def attr_int(name, value):
    # AttributeProto: name=1, i=3, type=20 (INT=2)
    return m(5, s(1, name) + field(3, 0, value) + field(20, 0, 2))


def scalar(name, value):
    # TensorProto: dims=1 (none: scalar), data_type=2 (FLOAT=1), float_data=4, name=8
    return field(2, 0, 1) + m(4, struct.pack("<f", value)) + s(8, name)


def value_info(name, elem_type, dims):
    shape = b"".join(m(1, field(1, 0, d) if isinstance(d, int) else s(2, d)) for d in dims)
    tensor_type = field(1, 0, elem_type) + m(2, shape)
    return s(1, name) + m(2, m(1, tensor_type))


def main(path):
    nodes = [
        node("Mul", ["input", "input"], ["sq"]),
        node("ReduceMean", ["sq"], ["ms"], attr_ints("axes", [1]) + attr_int("keepdims", 1)),
        node("Add", ["ms", "eps"], ["ms_eps"]),
        node("Log", ["ms_eps"], ["log_energy"]),
        node("Add", ["log_energy", "offset"], ["shifted"]),
        node("Mul", ["shifted", "slope"], ["logit"]),
        node("Sigmoid", ["logit"], ["output"]),
        node("Identity", ["state"], ["stateN"]),
    ]
    graph = b"".join(m(1, n) for n in nodes) + s(2, "silero_vad_stand_in")
    graph += m(5, scalar("eps", 1e-10)) + m(5, scalar("offset", 9.2)) + m(5, scalar("slope", 1.5))
    graph += m(11, value_info("input", 1, [1, "N"]))
    graph += m(11, value_info("state", 1, [2, 1, 128]))
    graph += m(11, value_info("sr", 7, [1]))
    graph += m(12, value_info("output", 1, [1, 1]))
    graph += m(12, value_info("stateN", 1, [2, 1, 128]))
    model = field(1, 0, 8) + s(2, "make_silero_vad_stub.py") + m(7, graph) + m(8, field(2, 0, 13))
    with open(path, "wb") as f:
        f.write(model)


if __name__ == "__main__":
    main(sys.argv[1])
